/*
 * Declares the Room queries for the categories table and adds setCategories, which replaces every
 * stored category with rows built from web-service category DTOs inside one transaction.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.posmobile.data.entities.Category;

import java.util.List;

@Dao
public abstract class MobileCategoryDao {

    @Insert
    abstract void addCategory(Category category);

    @Insert
    abstract void addCategories(Category... categories);

    @Query("SELECT * FROM categories")
    public abstract List<Category> getAll();

    @Query("SELECT * FROM categories WHERE id = :categoryId")
    public abstract Category getCategoryById(int categoryId);

    @Query("DELETE FROM categories")
    abstract void deleteCategories();

    /**
     * The delete and the inserts run in one transaction, so if building or inserting fails, the
     * delete rolls back and the old categories stay.
     */
    @Transaction
    public void setCategories(List<CategoryResponseDto> categoryResponseDtos) {
        deleteCategories();

        // The array matches the DTO list in size; an empty list leaves the table empty after the
        // delete.
        Category[] categories = new Category[categoryResponseDtos.size()];

        for (int i = 0; i < categories.length; ++i) {
            CategoryResponseDto dto = categoryResponseDtos.get(i);
            Category category = new Category();

            // Each DTO field is copied one-to-one; a null parent category id stays null.
            category.setId(dto.getCategoryId());
            category.setName(dto.getCategoryName());
            category.setRevisionDateTime(dto.getRevisionDateTime());
            category.setType(dto.getCategoryType());
            category.setActive(dto.isActive());
            category.setColor(dto.getColor());
            category.setGlyph(dto.getGlyph());
            category.setGlyphType(dto.getGlyphType());
            category.setParentId(dto.getParentCategoryId());

            categories[i] = category;
        }

        addCategories(categories);
    }
}
