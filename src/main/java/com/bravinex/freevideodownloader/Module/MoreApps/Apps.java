/*
 * Gson model for one JSON record holding app, version, ad and developer details. Each field reads
 * from the JSON key in its @SerializedName. @Expose marks it for a Gson instance that is set to
 * handle only exposed fields. The getters and setters are plain accessors with no checks or
 * conversion.
 */
package com.bravinex.freevideodownloader.Module.MoreApps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Apps {

    /**
     * Primitive, so a record without this key leaves 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept as text, not a number, so comparing versions means parsing this string.
     */
    @SerializedName("latest_version")
    @Expose
    private String latest_version;

    /**
     * Primitive, so a missing key leaves false. The String fields are left null instead, and their
     * getters return null.
     */
    @SerializedName("is_force_update")
    @Expose
    private boolean is_force_update;

    @SerializedName("title_of_ad")
    @Expose
    private String title_of_ad;

    /**
     * The JSON key is spelled exactly as the server sends it. The Java field can be renamed safely
     * because the annotation, not the field name, fixes the key.
     */
    @SerializedName("messge_of_ad")
    @Expose
    private String messge_of_ad;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("contact_email")
    @Expose
    private String contact_email;

    @SerializedName("share_format")
    @Expose
    private String share_format;

    @SerializedName("contact_format")
    @Expose
    private String contact_format;

    @SerializedName("developer_site")
    @Expose
    private String developer_site;

    @SerializedName("developer_name")
    @Expose
    private String developer_name;

    @SerializedName("developer_apps")
    @Expose
    private String developer_apps;


    @SerializedName("generated_in_app")
    @Expose
    private String generated_in_app;

    /**
     * Like is_force_update, a missing key reads as false.
     */
    @SerializedName("is_only_banner")
    @Expose
    private boolean is_only_banner;


    @SerializedName("icon_url")
    @Expose
    private String icon_url;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * Getters for the boolean fields use the getIs_ form rather than the isX form.
     */
    public boolean getIs_only_banner() {
        return is_only_banner;
    }

    public void setIs_only_banner(boolean is_only_banner) {
        this.is_only_banner = is_only_banner;
    }

    public String getGenerated_in_app() {
        return generated_in_app;
    }

    public void setGenerated_in_app(String generated_in_app) {
        this.generated_in_app = generated_in_app;
    }

    public String getDeveloper_apps() {
        return developer_apps;
    }

    public void setDeveloper_apps(String developer_apps) {
        this.developer_apps = developer_apps;
    }


    public String getDeveloper_name() {
        return developer_name;
    }

    public void setDeveloper_name(String developer_name) {
        this.developer_name = developer_name;
    }

    public String getDeveloper_site() {
        return developer_site;
    }

    public void setDeveloper_site(String developer_site) {
        this.developer_site = developer_site;
    }

    public String getContact_format() {
        return contact_format;
    }

    public void setContact_format(String contact_format) {
        this.contact_format = contact_format;
    }

    public String getShare_format() {
        return share_format;
    }

    public void setShare_format(String share_format) {
        this.share_format = share_format;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMessge_of_ad() {
        return messge_of_ad;
    }

    public void setMessge_of_ad(String messge_of_ad) {
        this.messge_of_ad = messge_of_ad;
    }

    public String getTitle_of_ad() {
        return title_of_ad;
    }

    public void setTitle_of_ad(String title_of_ad) {
        this.title_of_ad = title_of_ad;
    }

    public boolean getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(boolean is_force_update) {
        this.is_force_update = is_force_update;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
