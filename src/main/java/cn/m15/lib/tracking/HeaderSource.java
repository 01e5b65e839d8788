/*
 * Supplies the header text for each new log and its upload uuid.
 */
package cn.m15.lib.tracking;

public interface HeaderSource {
    String getHeader();
}
