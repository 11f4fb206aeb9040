/*
 * Pairs a category id with its name in one Realm row, held in MessageDB's ticketCategories list.
 * TicketDatumDB keeps its category in its own text fields rather than linking here, so changing a
 * row here does not change stored tickets.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

/**
 * Realm-stored ticket category.
 */
public class TicketCategoryDB extends RealmObject {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
