package mobi.obreto.base.common.logger;

/**
 * How much {@link Logger} writes: everything, or nothing.
 */
public enum LogLevel {
    FULL,
    NONE
}
