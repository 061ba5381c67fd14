/*
 * Holds the user's search filter values as public fields and is made parcelable through its
 * generated wrapper. addMandatoryFilters fills defaults from the app settings, but only while
 * search filters are enabled: an empty country falls back to the region's country when countries
 * are allowed, then at most one of a forced project or the user's location is set. isEmpty looks
 * only at city, gender and profession.
 */
package de.lorletec.ui.search;

import org.parceler.Parcel;

import utils.StringUtils;

import filter.AgeRange;
import filter.Profession;
import filter.SubProfession;

import features.FeatureFlags;

import config.AppSettings;

import model.Gender;

@Parcel
public class FilterModel {
    public String sort;
    public Profession profession;
    public SubProfession subprofession;
    public String country;
    public String city;
    public String cityFull;
    public Gender gender;
    public Boolean lookingForPartner;
    public String locationId;
    public String locationName;
    public String forcedProject;
    public AgeRange age;
    public String username;
    public String sport;

    public void addMandatoryFilters(AppSettings settings) {
        if(FeatureFlags.searchFiltersEnabled) {
            if(FeatureFlags.countryFilterEnabled) {
                // fall back to the region's country if none is set
                if(settings.getProjectConfig().isCountryAllowed() && StringUtils.isEmpty(country)) {
                    country = settings.getRegion().getCountryCode();
                }
            }
            if(!StringUtils.isEmpty("")) {
                forcedProject = "";
            } else if(!StringUtils.isEmpty(settings.getUser().getProjectId()) && StringUtils.isEmpty(forcedProject)) {
                forcedProject = "prj::YOUR_PROJECT_ID";
            } else if(!settings.isLocationFilterDisabled() && StringUtils.isEmpty(locationId)) {
                locationId = settings.getUser().getLocationId();
                locationName = settings.getUser().getLocationName();
            }
        }
    }

    /**
     * Other fields are ignored, so a model with only a sport or age set still counts as empty.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(city) && gender == null && profession == null;
    }
}
