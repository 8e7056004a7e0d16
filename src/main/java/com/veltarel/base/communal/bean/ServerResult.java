/*
 * Deprecated holder for one value of its type parameter.
 */
package com.veltarel.base.communal.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Deprecated
public abstract class ServerResult<Result> {

    Result value;

    public Result getValue() {
        return value;
    }

    public void setValue(Result value) {
        this.value = value;
    }

    public Class getResponseClassType() {
        // Reads the type argument from the direct superclass, so it works only on a subclass that
        // extends ServerResult with a concrete class. For example, class R extends
        // ServerResult<InitResult> returns InitResult.class, while a raw or still-generic subclass
        // throws ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        Type[] params =
                ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[0];
    }


}
