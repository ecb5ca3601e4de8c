/*
 * Names two selection modes: one item or several items.
 */
package syralia.FiveRhythms.domain.datatype;

public enum SelectionType {
  Single,
  Multiple
}
