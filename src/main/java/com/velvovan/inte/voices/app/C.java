/*
 * Keeps one access token in a public static field that any code can read or replace.
 */
package com.velvovan.inte.voices.app;

import com.velvovan.inte.voices.app.network.AccessToken;

public class C {
    public static AccessToken accessToken;
}
