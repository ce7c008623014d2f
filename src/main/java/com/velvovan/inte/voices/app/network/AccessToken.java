package com.velvovan.inte.voices.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The access token response; its value goes as the Authorization header of requests marked
 * with "requires_auth".
 */
public class AccessToken extends BaseResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * @return The accessToken, or null when the response held none
     */
    public String getAccessToken() {
        return accessToken;
    }
}
