package app.time.serial;

import app.time.CalendarDate;
import app.time.InstantValue;
import app.time.LocalDateTimeValue;
import app.time.ZoneOffset;
import app.time.math.TimeMath;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Zone rules built from standard and savings transitions, plus recurring
 * transition rules for instants after the last listed transition.
 */
final class StandardZoneRules extends ZoneRulesBase implements Serializable {

    /**
     * Transitions per year, created from the transition rules on demand.
     */
    private final ConcurrentMap cache;
    /**
     * The epoch seconds at which the standard offset changes.
     */
    private final long[] standardTransitions;
    /**
     * The standard offsets.
     */
    private final ZoneOffset[] standardOffsets;
    /**
     * The epoch seconds at which the wall offset changes.
     */
    private final long[] savingsTransitions;
    /**
     * The wall offsets.
     */
    private final ZoneOffset[] wallOffsets;
    /**
     * The rules for transitions after the last listed one.
     */
    private final ZoneOffsetTransitionRule[] transitionRules;
    /**
     * The local date-times bounding each gap or overlap.
     */
    private final LocalDateTimeValue[] windowBoundaries;

    private Object chooseRule(LocalDateTimeValue localTime, ZoneOffsetTransition lastTransition) {
        LocalDateTimeValue datetimeBefore = lastTransition.getDateTimeBefore();
        if (lastTransition.isGap()) {
            if (localTime.isBefore(datetimeBefore)) {
                return lastTransition.getOffsetBefore();
            } else if (localTime.isBefore(lastTransition.getDateTimeAfter())) {
                return lastTransition;
            } else {
                return lastTransition.getOffsetAfter();
            }
        } else {
            if (!localTime.isBefore(datetimeBefore)) {
                return lastTransition.getOffsetAfter();
            } else if (localTime.isBefore(lastTransition.getDateTimeAfter())) {
                return lastTransition.getOffsetBefore();
            } else {
                return lastTransition;
            }
        }
    }

    private ZoneOffsetTransition[] rulesForYear(int year) {
        Integer yearObj = year;
        ZoneOffsetTransition[] transArray = (ZoneOffsetTransition[]) cache.get(yearObj);
        if (transArray != null) {
            return transArray;
        }
        ZoneOffsetTransitionRule[] ruleArray = transitionRules;
        transArray = new ZoneOffsetTransition[ruleArray.length];
        for (int i = 0; i < transArray.length; i++) {
            transArray[i] = ruleArray[i].createTransition(year);
        }
        if (year < 2100) {
            cache.putIfAbsent(yearObj, transArray);
        }
        return transArray;
    }

    private int yearOf(long epochSecond, ZoneOffset offset) {
        long localSecond = epochSecond + offset.getTotalSeconds();
        long localEpochDay = TimeMath.floorDiv(localSecond, 86400L);
        return CalendarDate.ofEpochDay(localEpochDay).getYear();
    }

    private Object findOffsetInfo(LocalDateTimeValue dts) {
        // After the last boundary the recurring rules decide
        if (transitionRules.length > 0 && (windowBoundaries.length == 0
                || dts.isAfter(windowBoundaries[windowBoundaries.length - 1]))) {
            ZoneOffsetTransition[] transArray = rulesForYear(dts.getYear());
            Object info = null;
            for (ZoneOffsetTransition transition : transArray) {
                info = chooseRule(dts, transition);
                if (info instanceof ZoneOffsetTransition || info.equals(transition.getOffsetBefore())) {
                    return info;
                }
            }
            return info;
        }
        int index = Arrays.binarySearch(windowBoundaries, dts);
        if (index == -1) {
            // before first window
            return wallOffsets[0];
        }
        if (index < 0) {
            index = -index - 2;
        } else if (index < windowBoundaries.length - 1 && windowBoundaries[index].equals(windowBoundaries[index + 1])) {
            index++;
        }
        if ((index & 1) == 0) {
            // gap or overlap
            LocalDateTimeValue dateTimeBefore = windowBoundaries[index];
            LocalDateTimeValue dateTimeAfter = windowBoundaries[index + 1];
            ZoneOffset offsetBefore = wallOffsets[index / 2];
            ZoneOffset offsetAfter = wallOffsets[index / 2 + 1];
            if (offsetAfter.getTotalSeconds() > offsetBefore.getTotalSeconds()) {
                // gap
                return new ZoneOffsetTransition(dateTimeBefore, offsetBefore, offsetAfter);
            } else {
                // overlap
                return new ZoneOffsetTransition(dateTimeAfter, offsetBefore, offsetAfter);
            }
        } else {
            // normal (not gap or overlap)
            return wallOffsets[index / 2 + 1];
        }
    }

    /**
     * Reads the rules from the stream.
     *
     * @param in  the input stream, not null
     * @return the created object, not null
     * @throws IOException              if an error occurs
     */
    static StandardZoneRules read(
            DataInput in) throws IOException {
        int stdSize = in.readInt();
        long[] stdTrans = new long[stdSize];
        for (int i = 0; i < stdSize; i++) {
            stdTrans[i] = ZoneSerialProxy.readEpochSecond(in);
        }
        ZoneOffset[] stdOffsets = new ZoneOffset[stdSize + 1];
        for (int i = 0; i < stdOffsets.length; i++) {
            stdOffsets[i] = ZoneSerialProxy.readOffset(in);
        }
        int savSize = in.readInt();
        long[] savTrans = new long[savSize];
        for (int i = 0; i < savSize; i++) {
            savTrans[i] = ZoneSerialProxy.readEpochSecond(in);
        }
        ZoneOffset[] savOffsets = new ZoneOffset[savSize + 1];
        for (int i = 0; i < savOffsets.length; i++) {
            savOffsets[i] = ZoneSerialProxy.readOffset(in);
        }
        int ruleSize = in.readByte();
        ZoneOffsetTransitionRule[] rules = new ZoneOffsetTransitionRule[ruleSize];
        for (int i = 0; i < ruleSize; i++) {
            rules[i] = ZoneOffsetTransitionRule.read(in);
        }
        return new StandardZoneRules(stdTrans, stdOffsets, savTrans, savOffsets, rules);
    }

    /**
     * Constructor.
     *
     * @param standardTransitions  the standard transitions, not null
     * @param standardOffsets  the standard offsets, not null
     * @param savingsInstantTransitions  the savings transitions, not null
     * @param wallOffsets  the wall offsets, not null
     * @param lastRules  the recurring last rules, not null
     */
    private StandardZoneRules(
            long[] standardTransitions,
            ZoneOffset[] standardOffsets,
            long[] savingsInstantTransitions,
            ZoneOffset[] wallOffsets,
            ZoneOffsetTransitionRule[] lastRules) {
        this.cache = new ConcurrentHashMap();
        this.standardTransitions = standardTransitions;
        this.standardOffsets = standardOffsets;
        this.savingsTransitions = savingsInstantTransitions;
        this.wallOffsets = wallOffsets;
        this.transitionRules = lastRules;
        List<LocalDateTimeValue> localTransitionList = new ArrayList<>();
        for (int i = 0; i < savingsInstantTransitions.length; i++) {
            ZoneOffsetTransition trans =
                    new ZoneOffsetTransition(savingsInstantTransitions[i], wallOffsets[i],
                            wallOffsets[i + 1]);
            if (trans.isGap()) {
                localTransitionList.add(trans.getDateTimeBefore());
                localTransitionList.add(trans.getDateTimeAfter());
            } else {
                localTransitionList.add(trans.getDateTimeAfter());
                localTransitionList.add(trans.getDateTimeBefore());
            }
        }
        this.windowBoundaries = (LocalDateTimeValue[]) localTransitionList.toArray(new LocalDateTimeValue[localTransitionList.size()]);
    }


    /**
     * Gets the offset applicable at the specified instant in these rules.
     * <p>
     * The mapping from an instant to an offset is simple, there is only
     * one valid offset for each instant.
     * This method returns that offset.
     *
     * @param instant  the instant to find the offset information for, not null
     * @return the offset, not null
     */
    @Override
    public ZoneOffset getOffset(InstantValue instant) {
        long epochSec = instant.getEpochSecond();
        if (transitionRules.length > 0 && (savingsTransitions.length == 0 || epochSec > savingsTransitions[savingsTransitions.length - 1])) {
            ZoneOffset lastStandardOffset = wallOffsets[wallOffsets.length - 1];
            int year = yearOf(epochSec, lastStandardOffset);
            ZoneOffsetTransition[] transArray = rulesForYear(year);
            ZoneOffsetTransition trans = null;
            for (int i = 0; i < transArray.length; i++) {
                trans = transArray[i];
                if (epochSec < trans.toEpochSecond()) {
                    return trans.getOffsetBefore();
                }
            }
            return trans.getOffsetAfter();
        }
        int index = Arrays.binarySearch(savingsTransitions, epochSec);
        if (index < 0) {
            index = -index - 2;
        }
        return wallOffsets[index + 1];
    }

    /**
     * Gets the standard offset for the specified instant in this zone.
     * <p>
     * This is the offset that is used outside daylight savings time.
     *
     * @param instant  the instant to find the offset information for, not null
     * @return the standard offset, not null
     */
    public ZoneOffset getStandardOffset(InstantValue instant) {
        long epochSec = instant.getEpochSecond();
        int index = Arrays.binarySearch(standardTransitions, epochSec);
        if (index < 0) {
            index = -index - 2;
        }
        return standardOffsets[index + 1];
    }

    @Override
    public ZoneOffsetTransition getTransition(LocalDateTimeValue localDateTime) {
        Object info = findOffsetInfo(localDateTime);
        return info instanceof ZoneOffsetTransition ? (ZoneOffsetTransition) info : null;
    }

    @Override
    public List getValidOffsets(LocalDateTimeValue localDateTime) {
        Object info = findOffsetInfo(localDateTime);
        if (info instanceof ZoneOffsetTransition) {
            return ((ZoneOffsetTransition) info).getValidOffsets();
        }
        return Collections.singletonList((ZoneOffset) info);
    }

    @Override
    public boolean isDaylightSavings(InstantValue instant) {
        return (getStandardOffset(instant).equals(getOffset(instant)) == false);
    }

    /**
     * Checks if the specified object is equal to this set of rules.
     * <p>
     * The comparison is based on the offset transitions and rules.
     *
     * @param otherRules  the other rules, null returns false
     * @return true if this is equal to the specified set of rules
     */
    @Override
    public boolean equals(Object otherRules) {
        if (this == otherRules) {
            return true;
        }
        if (otherRules instanceof StandardZoneRules) {
            StandardZoneRules other = (StandardZoneRules) otherRules;
            return Arrays.equals(standardTransitions, other.standardTransitions)
                    && Arrays.equals(standardOffsets, other.standardOffsets)
                    && Arrays.equals(savingsTransitions, other.savingsTransitions)
                    && Arrays.equals(wallOffsets, other.wallOffsets)
                    && Arrays.equals(transitionRules, other.transitionRules);
        } else if (otherRules instanceof ZoneRulesBase.Fixed) {
            if (isFixedOffset()) {
                InstantValue epochSecnow = InstantValue.EPOCH;
                ZoneOffset offset1 = getOffset(epochSecnow);
                ZoneOffset offset2 = ((ZoneRulesBase.Fixed) otherRules).getOffset(epochSecnow);
                return offset1.equals(offset2);
            }
        }
        return false;
    }

    @Override
    public boolean isFixedOffset() {
        return savingsTransitions.length == 0 && transitionRules.length == 0
                && wallOffsets[0].equals(standardOffsets[0]);
    }

    @Override
    public boolean isValidOffset(LocalDateTimeValue localDateTime, ZoneOffset offset) {
        return getValidOffsets(localDateTime).contains(offset);
    }

    /**
     * Returns a suitable hash code.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(standardTransitions) ^ Arrays.hashCode(standardOffsets) ^
                Arrays.hashCode(savingsTransitions) ^ Arrays.hashCode(wallOffsets) ^
                Arrays.hashCode(transitionRules);
    }

    /**
     * Returns a string describing this object.
     *
     * @return a string for debugging, not null
     */
    @Override
    public String toString() {
        return "StandardZoneRules[currentStandardOffset=" + standardOffsets[standardOffsets.length - 1] + "]";
    }

    /**
     * Writes the rules using a {@link ZoneSerialProxy}.
     *
     * @return the replacing object, not null
     */
    private Object writeReplace() {
        return new ZoneSerialProxy((byte) 1, this);
    }

    /**
     * Writes the state to the stream.
     *
     * @param out  the stream to write to, not null
     */
    void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(standardTransitions.length);
        for (long trans : standardTransitions) {
            ZoneSerialProxy.writeEpochSecond(trans, out);
        }
        for (ZoneOffset offset : standardOffsets) {
            ZoneSerialProxy.writeOffset(offset, out);
        }
        out.writeInt(savingsTransitions.length);
        for (long trans : savingsTransitions) {
            ZoneSerialProxy.writeEpochSecond(trans, out);
        }
        for (ZoneOffset offset : wallOffsets) {
            ZoneSerialProxy.writeOffset(offset, out);
        }
        out.writeByte(transitionRules.length);
        for (ZoneOffsetTransitionRule trans : transitionRules) {
            trans.write(out);
        }

    }
}
