/*
 * Exception whose getMessage returns only what setMessage stored, null until it is called.
 */
package cn.m15.app.sanbailiang.errors;

public final class MessageException extends Exception {

    private String message;

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
