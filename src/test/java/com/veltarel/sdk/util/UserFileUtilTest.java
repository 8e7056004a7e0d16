/*
 * Checks UserFileUtil on a fresh file in a temporary folder. Saving puts the newest account first.
 * Saving an existing name again moves it to the front with the new password rather than adding a
 * second entry. Deleting by name alone removes it. names() joins the user names with spaces so
 * that the order can be compared as one string.
 */
package com.veltarel.sdk.util;

import com.veltarel.sdk.entry.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The saved accounts (USER.DAT): newest first, one entry per name, delete. */
public class UserFileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void newestFirstOnePerNameAndDelete() {
        UserFileUtil file = UserFileUtil.getInstance(new File(folder.getRoot(), "USER.DAT").getPath());
        assertTrue(file.getUsers().isEmpty());

        file.saveUser(new UserInfo("anna", "a1"), null);
        file.saveUser(new UserInfo("bert", "b1"), null);
        // After two saves, the name saved second comes first.
        assertEquals("bert anna", names(file.getUsers()));

        file.saveUser(new UserInfo("anna", "a2"), null);
        ArrayList<UserInfo> users = file.getUsers();
        assertEquals("anna bert", names(users));
        // The re-saved entry keeps the new password "a2", not "a1".
        assertEquals("a2", users.get(0).getUserPassword());

        // The entry passed to deleteUser has a null password, yet the entry is removed by its
        // name.
        file.deleteUser(new UserInfo("bert", null), null);
        assertEquals("anna", names(file.getUsers()));
    }

    private static String names(ArrayList<UserInfo> users) {
        StringBuilder names = new StringBuilder();
        for (UserInfo user : users) {
            // The separator is added only once the builder holds a name, so the string has no
            // leading space.
            names.append(names.length() == 0 ? "" : " ").append(user.getUserName());
        }
        return names.toString();
    }
}
