// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (the app names it by its shrunk name a_2): a token and
// its expiry; a() = isSessionValid, b() = getToken, d() = getExpiresTime (ms).
package com.weibo.sdk.android;

public class a_2 {
    private final String token;
    private final long expiresTime;

    public a_2(String token, String expiresInSeconds) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            // no expiry given: the token is not valid
        }
        expiresTime = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}
