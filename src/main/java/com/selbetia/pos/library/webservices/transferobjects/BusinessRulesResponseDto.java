/*
 * Carries the business rules returned by the web service, filled by Gson from the key in each
 * annotation. It holds a list of non-taxable category ids, a list of revenue levels, and two
 * nested rule objects. The accessors only read and write the fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessRulesResponseDto extends BaseDto
{
	/**
	 * Holds Integer category ids. The field is null when the key is missing, so callers should
	 * check it before searching it.
	 */
	@SerializedName( value = "NonTaxableCategories" )
	private List<Integer>		mNonTaxableCategoriesList;

	@SerializedName( value = "RevenueLevels" )
	private List<RevenueLevelDto>	mRevenueLevelsList;

	/**
	 * The JSON key AllForBooks maps to this field, which is null if the key is absent; the
	 * ScholasticDollars object below follows the same rule.
	 */
	@SerializedName( value = "AllForBooks" )
	private ScholasticAllForBooksDto		mScholasticAllForBooks;

	@SerializedName( value = "ScholasticDollars" )
	private ScholasticDollarsDto			mScholasticDollars;

	public List<Integer> getNonTaxableCategoriesList()
	{
		return this.mNonTaxableCategoriesList;
	}

	public List<RevenueLevelDto> getRevenueLevelsList()
	{
		return this.mRevenueLevelsList;
	}

	public ScholasticAllForBooksDto getScholasticAllForBooks()
	{
		return this.mScholasticAllForBooks;
	}

	public ScholasticDollarsDto getScholasticDollars()
	{
		return this.mScholasticDollars;
	}

	public void setNonTaxableCategoriesList(final List<Integer> nonTaxableCategoriesList)
	{
		this.mNonTaxableCategoriesList = nonTaxableCategoriesList;
	}

	public void setRevenueLevelsList(final List<RevenueLevelDto> revenueLevelsList)
	{
		this.mRevenueLevelsList = revenueLevelsList;
	}

	public void setScholasticAllForBooks(final ScholasticAllForBooksDto scholasticAllForBooks)
	{
		this.mScholasticAllForBooks = scholasticAllForBooks;
	}

	public void setScholasticDollars(final ScholasticDollarsDto scholasticDollars)
	{
		this.mScholasticDollars = scholasticDollars;
	}
}
