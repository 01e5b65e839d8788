/*
 * Checked exception carrying an error code and message set through setters; toString prints the
 * code with getMessage(), the inherited message, not the errorMessage field.
 */
package cn.m15.app.sanbailiang.errors;

public final class ErrorCodeException extends Exception {

    private int errorCode;
    private String errorMessage;

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public final String toString() {
        return String.format("error code is %d, message is %s", errorCode, getMessage());
    }
}
