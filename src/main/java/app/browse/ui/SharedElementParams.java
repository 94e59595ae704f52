/*
 * Value type holding an initial content offset (stored as a long) and initial and target content
 * sizes. It provides equals, hashCode and toString based on those three values.
 */
package app.browse.ui;

import app.api3.ComposeUtils;
import app.ui.geometry.OffsetValue;
import app.ui.units.FloatUnits;
import app.util.hash.HashCombiner;

public final class SharedElementParams {
    public final long initialContentOffset;
    public final float initialContentSize;
    public final float targetContentSize;

    public SharedElementParams(float initialContentSize, float targetContentSize, long initialContentOffset) {
        this.initialContentOffset = initialContentOffset;
        this.initialContentSize = initialContentSize;
        this.targetContentSize = targetContentSize;
    }

    @Override
    public String toString() {
        long j = this.initialContentOffset;
        // Output reads SharedElementParams(initialContentOffset=…, initialContentSize=…,
        // targetContentSize=…), with the offset formatted by OffsetValue and both sizes by
        // FloatUnits.dpToString.
        return ComposeUtils.appendTwoStrings(ComposeUtils.buildFive("SharedElementParams(initialContentOffset=", OffsetValue.toDisplayString(j), ", initialContentSize=", FloatUnits.dpToString(this.initialContentSize), ", targetContentSize="), FloatUnits.dpToString(this.targetContentSize), ")");
    }

    @Override
    public int hashCode() {
        int hashSeed = OffsetValue.HASH_SEED;
        // combineFloat folds initialContentSize into the offset hash times 31, using 31 as its
        // last argument. The float hash of targetContentSize is then added.
        int result = HashCombiner.combineFloat(Long.hashCode(this.initialContentOffset) * 31, this.initialContentSize, 31);
        return Float.hashCode(this.targetContentSize) + result;
    }

    @Override
    public boolean equals(Object $other) {
        // Identity returns true at once. Otherwise the fields are compared in declared order
        // through OffsetValue.equalsValue and FloatUnits.equalsDp, and the first mismatch returns
        // false.
        if (this != $other) {
            if (!($other instanceof SharedElementParams)) {
                return false;
            }
            SharedElementParams other = (SharedElementParams) $other;
            if (!OffsetValue.equalsValue(this.initialContentOffset, other.initialContentOffset)) {
                return false;
            }
            if (!FloatUnits.equalsDp(this.initialContentSize, other.initialContentSize)) {
                return false;
            }
            if (!FloatUnits.equalsDp(this.targetContentSize, other.targetContentSize)) {
                return false;
            }
        }
        return true;
    }
}
