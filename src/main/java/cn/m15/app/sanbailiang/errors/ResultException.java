/*
 * Checked exception that adds nothing; only its type carries meaning.
 */
package cn.m15.app.sanbailiang.errors;

public final class ResultException extends Exception {
}
