// Stand-in for the maker's payment SDK login store (com.xvx.sdk.payment.db.UserLoginDb), which is not
// published. There is no sign-in service in this build, so no user is ever logged in.
package com.xvx.sdk.payment.db;

public class UserLoginDb {

    /** The logged-in user's name, or defValue when nobody is logged in (always, here). */
    public static String getUserName(String defValue) {
        return defValue;
    }
}
