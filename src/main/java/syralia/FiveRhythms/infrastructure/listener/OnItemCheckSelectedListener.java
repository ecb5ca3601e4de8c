package syralia.FiveRhythms.infrastructure.listener;

import syralia.FiveRhythms.domain.model.ItemModel;

/**
 * Told after each tap on a picker row, once the item's checked state has changed.
 */
public interface OnItemCheckSelectedListener {

    void OnItemCheckSelected(ItemModel itemModel);
}
