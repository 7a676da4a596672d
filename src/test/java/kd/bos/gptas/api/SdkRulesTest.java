/*
 * Checks small SDK rules: validation in KMSearchOption's builder and presets, lookups by value on
 * three enums, and the fields a ButtonItem preset fills in.
 */
package kd.bos.gptas.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.gptas.api.audio.AudioReturnValue.ArrayModeEnum;
import kd.bos.gptas.api.embedctrl.dto.card.ButtonItem;
import kd.bos.gptas.api.km.KMType;
import kd.bos.gptas.api.vector.KMSearchOption;

class SdkRulesTest {

    @Test
    void searchOptionRejectsRerankWithoutModelAndPresetsCombineFlags() {
        // Rerank needs a model name, so enabling it without one fails when the option is built,
        // both through the builder and through withRerankOnly(null).
        assertThrows(IllegalStateException.class, () -> KMSearchOption.builder().enableRerank(true).build());
        assertThrows(IllegalStateException.class, () -> KMSearchOption.withRerankOnly(null));
        KMSearchOption rerank = KMSearchOption.withRerankOnly("r1");
        assertTrue(rerank.isEnabledRerank() && rerank.isEnabledChunkSeqRank());
        // A blank appId counts as invalid, which is why a permission search with " " does not
        // narrow.
        assertFalse(KMSearchOption.withPermissionOnly("  ").hasValidAppId());
        assertTrue(KMSearchOption.withPermissionOnly("app").hasValidAppId());
        // Options that differ only in rerank name must not be equal.
        assertNotEquals(KMSearchOption.withRerankOnly("a"), KMSearchOption.withRerankOnly("b"));
    }

    @Test
    void lookupsByValue() {
        assertEquals(ArrayModeEnum.first, ArrayModeEnum.fromValue("first"));
        // fromValue matches case-sensitively and throws on "First". KMType.getType falls back to
        // common for the unmatched "QA", and ButtonItem.Type.getByValue returns null for an
        // unknown value.
        assertThrows(IllegalArgumentException.class, () -> ArrayModeEnum.fromValue("First"));
        assertEquals(KMType.qa, KMType.getType("qa"));
        assertEquals(KMType.common, KMType.getType("QA"));
        assertEquals(null, ButtonItem.Type.getByValue("none"));
    }

    @Test
    void buttonPresetGivesActionLabelAndType() {
        // A preset fills in the action id, the label and the type: COPY gives doCopy with type
        // SECOND, while OK gives PRIMARY.
        ButtonItem copy = new ButtonItem(ButtonItem.ButtonType.COPY);
        assertEquals("doCopy", copy.getActionId());
        assertEquals("复制", copy.getLabel());
        assertEquals(ButtonItem.Type.SECOND, copy.getType());
        assertEquals(ButtonItem.Type.PRIMARY, new ButtonItem(ButtonItem.ButtonType.OK).getType());
    }
}
