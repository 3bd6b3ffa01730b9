/*
 * Configuration values read from the server, one field per JSON key. Each @SerializedName maps the
 * server's snake_case key to a camelCase field. Renaming a Java field does not affect the mapping,
 * but changing an annotation string does. Every field is boxed or a String, so a key missing from
 * the reply leaves its field null, and any getter may return null.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configdata {

    @SerializedName("connect_code_interval")
    @Expose
    private Integer connectCodeInterval;
    @SerializedName("min_radius")
    @Expose
    private Integer minRadius;
    /**
     * maxRadius is a Double while minRadius is an Integer, so only the maximum keeps a fractional
     * value; compare the two as numbers, not as the same boxed type.
     */
    @SerializedName("max_radius")
    @Expose
    private Double maxRadius;
    @SerializedName("map_zoom")
    @Expose
    private Integer mapZoom;
    @SerializedName("default_poll_image")
    @Expose
    private String defaultPollImage;
    /**
     * Both membership costs are Doubles as sent by the server; no currency or rounding is applied
     * here.
     */
    @SerializedName("monthly_membership_cost")
    @Expose
    private Double monthlyMembershipCost;
    /**
     * Kept as one String and not split into words here.
     */
    @SerializedName("restrictwords")
    @Expose
    private String restrictwords;
    @SerializedName("slider_limit")
    @Expose
    private Integer sliderLimit;
    @SerializedName("tabs_limit")
    @Expose
    private Integer tabsLimit;
    @SerializedName("yearly_membership_cost")
    @Expose
    private Double yearlyMembershipCost;
    @SerializedName("public_stripe_key")
    @Expose
    private String publicStripeKey;

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * agegroup is also a single String, not a parsed range.
     */
    @SerializedName("agegroup")
    @Expose
    private String agegroup;

    /**
     * weburl's getter and setter sit above this declaration; their position has no effect on
     * serialization.
     */
    @SerializedName("weburl")
    @Expose
    private String weburl;
    @SerializedName("termsurl")
    @Expose
    private String termsurl;

    public Integer getConnectCodeInterval() {
        return connectCodeInterval;
    }

    public void setConnectCodeInterval(Integer connectCodeInterval) {
        this.connectCodeInterval = connectCodeInterval;
    }

    public Integer getMinRadius() {
        return minRadius;
    }

    public void setMinRadius(Integer minRadius) {
        this.minRadius = minRadius;
    }

    public Double getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(Double maxRadius) {
        this.maxRadius = maxRadius;
    }

    public Integer getMapZoom() {
        return mapZoom;
    }

    public void setMapZoom(Integer mapZoom) {
        this.mapZoom = mapZoom;
    }

    public String getDefaultPollImage() {
        return defaultPollImage;
    }

    public void setDefaultPollImage(String defaultPollImage) {
        this.defaultPollImage = defaultPollImage;
    }

    public Double getMonthlyMembershipCost() {
        return monthlyMembershipCost;
    }

    public void setMonthlyMembershipCost(Double monthlyMembershipCost) {
        this.monthlyMembershipCost = monthlyMembershipCost;
    }

    public String getRestrictwords() {
        return restrictwords;
    }

    public void setRestrictwords(String restrictwords) {
        this.restrictwords = restrictwords;
    }

    public Integer getSliderLimit() {
        return sliderLimit;
    }

    public void setSliderLimit(Integer sliderLimit) {
        this.sliderLimit = sliderLimit;
    }

    public Integer getTabsLimit() {
        return tabsLimit;
    }

    public void setTabsLimit(Integer tabsLimit) {
        this.tabsLimit = tabsLimit;
    }

    public Double getYearlyMembershipCost() {
        return yearlyMembershipCost;
    }

    public void setYearlyMembershipCost(Double yearlyMembershipCost) {
        this.yearlyMembershipCost = yearlyMembershipCost;
    }

    public String getPublicStripeKey() {
        return publicStripeKey;
    }

    public void setPublicStripeKey(String publicStripeKey) {
        this.publicStripeKey = publicStripeKey;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getTermsurl() {
        return termsurl;
    }

    public void setTermsurl(String termsurl) {
        this.termsurl = termsurl;
    }
}
