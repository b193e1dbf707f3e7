/*
 * Holds a fixed public array of five integer resource ids.
 */
package app.resourceids;

/** Resource ids. */
public final class ResourceIds {
  public static final int[] ids = {
    2130903119,
    2130903265,
    2130903299,
    2130903992,
    2130903993
  };
}
