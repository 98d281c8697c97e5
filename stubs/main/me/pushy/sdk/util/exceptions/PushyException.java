/* Stand-in for Pushy's exception (the stand-in throws none). */
package me.pushy.sdk.util.exceptions;

public class PushyException extends Exception {
}
