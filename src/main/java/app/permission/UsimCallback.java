package app.permission;

/**
 * Receiver of the USIM setup outcome.
 */
public interface UsimCallback {
}
