package fusion.lm.channel.util;

/**
 * One dynamic property: its value is read again each time an event is tracked.
 */
public interface IHandler {
    String getKey();

    String getValue();
}
