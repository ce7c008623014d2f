/*
 * Holds the app-wide Android Application object, which stores itself in a static field when the
 * framework creates it. It also keeps two matching sets of search filter settings in memory, one
 * for male voices and one for female voices. Each set has an on/off flag, an own-studio flag, an
 * age range, colour and language positions, and a set of selected productions. Everything here
 * lives only for the current process: nothing is saved or loaded, so a restart brings back the
 * field defaults.
 */
package com.velvovan.inte.voices.app;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public class VoicesApplication extends Application {

    /**
     * Null until onCreate runs, then points at the single Application object for the process.
     */
    private static VoicesApplication singleton;

    /**
     * Starts true in every new process and changes only through setFirstTime.
     */
    private boolean firstTime = true;

    /**
     * Defaults to false, while the matching own-studio flag below defaults to true.
     */
    private boolean filterEnabledMale;
    private boolean ownStudioEnabledMale = true;
    /**
     * These int settings start at 0 until a setter stores another value.
     */
    private int voiceAgeFromValueMale;
    private int voiceAgeToValueMale;
    private int voiceColorValuePositionMale;
    private int languageValuePositionMale;
    /**
     * Starts as an empty set rather than null, so callers can read it before anything sets it.
     */
    private Set<String> selectedProductionsMale = new HashSet<>();

    private boolean filterEnabledFemale;
    private boolean ownStudioEnabledFemale = true;
    private int voiceAgeFromValueFemale;
    private int voiceAgeToValueFemale;
    private int voiceColorValuePositionFemale;
    private int languageValuePositionFemale;
    private Set<String> selectedProductionsFemale = new HashSet<>();


    /**
     * Returns the static reference stored in onCreate, so it gives null if called before the
     * framework has created the application.
     */
    public VoicesApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored after super.onCreate, so the reference is there before any activity of the app is
        // created.
        singleton = this;
    }

    public boolean isOwnStudioEnabledMale() {
        return ownStudioEnabledMale;
    }

    public void setOwnStudioEnabledMale(boolean ownStudioEnabledMale) {
        this.ownStudioEnabledMale = ownStudioEnabledMale;
    }

    public boolean isFilterEnabledFemale() {
        return filterEnabledFemale;
    }

    public void setFilterEnabledFemale(boolean filterEnabledFemale) {
        this.filterEnabledFemale = filterEnabledFemale;
    }

    public boolean isOwnStudioEnabledFemale() {
        return ownStudioEnabledFemale;
    }

    public void setOwnStudioEnabledFemale(boolean ownStudioEnabledFemale) {
        this.ownStudioEnabledFemale = ownStudioEnabledFemale;
    }

    public int getVoiceAgeFromValueFemale() {
        return voiceAgeFromValueFemale;
    }

    public void setVoiceAgeFromValueFemale(int voiceAgeFromValueFemale) {
        this.voiceAgeFromValueFemale = voiceAgeFromValueFemale;
    }

    public int getVoiceAgeToValueFemale() {
        return voiceAgeToValueFemale;
    }

    public void setVoiceAgeToValueFemale(int voiceAgeToValueFemale) {
        this.voiceAgeToValueFemale = voiceAgeToValueFemale;
    }

    public int getVoiceColorValuePositionFemale() {
        return voiceColorValuePositionFemale;
    }

    public void setVoiceColorValuePositionFemale(int voiceColorValuePositionFemale) {
        this.voiceColorValuePositionFemale = voiceColorValuePositionFemale;
    }

    public int getLanguageValuePositionFemale() {
        return languageValuePositionFemale;
    }

    public void setLanguageValuePositionFemale(int languageValuePositionFemale) {
        this.languageValuePositionFemale = languageValuePositionFemale;
    }

    /**
     * Returns the stored set itself, not a copy, so adding or removing entries changes the female
     * filter directly.
     */
    public Set<String> getSelectedProductionsFemale() {
        return selectedProductionsFemale;
    }

    /**
     * Keeps the caller's set by reference, so later changes the caller makes to that set show up
     * in the filter too.
     */
    public void setSelectedProductionsFemale(Set<String> selectedProductionsFemale) {
        this.selectedProductionsFemale = selectedProductionsFemale;
    }

    public boolean isFilterEnabledMale() {
        return filterEnabledMale;
    }

    public void setFilterEnabledMale(boolean filterEnabledMale) {
        this.filterEnabledMale = filterEnabledMale;
    }

    public int getVoiceAgeFromValueMale() {
        return voiceAgeFromValueMale;
    }

    public void setVoiceAgeFromValueMale(int voiceAgeFromValueMale) {
        this.voiceAgeFromValueMale = voiceAgeFromValueMale;
    }

    public int getVoiceAgeToValueMale() {
        return voiceAgeToValueMale;
    }

    public void setVoiceAgeToValueMale(int voiceAgeToValueMale) {
        this.voiceAgeToValueMale = voiceAgeToValueMale;
    }

    public int getVoiceColorValuePositionMale() {
        return voiceColorValuePositionMale;
    }

    public void setVoiceColorValuePositionMale(int voiceColorValuePositionMale) {
        this.voiceColorValuePositionMale = voiceColorValuePositionMale;
    }

    public int getLanguageValuePositionMale() {
        return languageValuePositionMale;
    }

    public void setLanguageValuePositionMale(int languageValuePositionMale) {
        this.languageValuePositionMale = languageValuePositionMale;
    }

    /**
     * Returns the stored set itself, so changes to it change the male filter without calling the
     * setter.
     */
    public Set<String> getSelectedProductionsMale() {
        return selectedProductionsMale;
    }

    /**
     * Stores the given reference as-is, and a null argument makes the getter return null
     * afterwards.
     */
    public void setSelectedProductionsMale(Set<String> selectedProductionsMale) {
        this.selectedProductionsMale = selectedProductionsMale;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }
}
