/*
 * Holds a module's name, which ModuleFactory sets right after instantiation.
 */
package com.veltarel.base.means.module;

/**
 * Module interface
 */
public interface IModule {
    String getModuleName();

    void setModuleName(String moduleName);
}
