/*
 * Stores saved accounts as one serialized ArrayList in a file. Every change reads the whole list
 * through getUsers, edits it in memory and rewrites the file with write. One instance is shared
 * per path, and its synchronized methods keep calls through that instance from interleaving.
 * Asking for another path replaces the instance, and the new one has its own lock.
 */
package com.veltarel.sdk.util;

import android.content.Context;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.entry.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Saved accounts in one file (USER.DAT), newest first, one entry per user name.
 */
public class UserFileUtil {
    private static UserFileUtil instance;

    private final String path;

    private UserFileUtil(String path) {
        this.path = path;
    }

    public static synchronized UserFileUtil getInstance(String path) {
        // A different path drops the old instance: getInstance(A), then B, then A again builds
        // three objects.
        if (instance == null || !instance.path.equals(path)) {
            instance = new UserFileUtil(path);
        }
        return instance;
    }

    /**
     * The saved accounts, most recent first; empty when there is no file.
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<UserInfo> getUsers() {
        File file = new File(path);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked. Any read or class error is logged and treated as an empty
            // list, so the next save rewrites the file from that empty list.
            return (ArrayList<UserInfo>) in.readObject();
        } catch (Exception e) {
            Logger.Ex("UserFileUtil", e);
            return new ArrayList<>();
        }
    }

    /**
     * Puts the account in front, replacing an entry of the same name.
     */
    public synchronized void saveUser(UserInfo userInfo, Context context) {
        ArrayList<UserInfo> users = getUsers();
        // Removing by name before inserting keeps names unique and the newest first: saving a into
        // [b, a] gives [a, b].
        remove(users, userInfo.getUserName());
        users.add(0, userInfo);
        write(users);
    }

    public synchronized void deleteUser(UserInfo userInfo, Context context) {
        ArrayList<UserInfo> users = getUsers();
        remove(users, userInfo.getUserName());
        write(users);
    }

    private static void remove(ArrayList<UserInfo> users, String userName) {
        Iterator<UserInfo> iterator = users.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUserName().equals(userName)) {
                iterator.remove();
            }
        }
    }

    private void write(ArrayList<UserInfo> users) {
        // Replaces the whole file. A failed write is only logged, so saveUser and deleteUser
        // return normally either way.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(users);
        } catch (Exception e) {
            Logger.Ex("UserFileUtil", e);
        }
    }
}
