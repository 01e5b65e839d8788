/*
 * Holds one node of a category tree: its id, its parent's id, a name, a count and a list of child
 * categories. getSubCategoryWithCount builds a filtered copy of the child list that keeps only
 * children whose count is not zero.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TaobaoCategory implements Serializable {

	private static final long serialVersionUID = 2244889153703566658L;

	/** 淘宝分类ID */
	private String id;

	/** 父分类 */
	private String parentCategoryId;

	private String name;

	/** 搜索时分类的数量 */
	private int count;

	/**
	 * Child nodes are kept in an untyped list. getSubCategoryWithCount casts each element to
	 * TaobaoCategory, so only TaobaoCategory objects may be stored here.
	 */
	private ArrayList subCategory;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}

	public String getParentCategoryId() {
		return this.parentCategoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return this.count;
	}

	public void setSubCategory(ArrayList subCategory) {
		this.subCategory = subCategory;
	}

	public ArrayList getSubCategory() {
		return this.subCategory;
	}

	/**
	 * Returns a new list of the children with a nonzero count, in their original order. It returns
	 * null both when no child list is set and when every child has count 0, so callers get null,
	 * never an empty list. Example: children with counts 3, 0 and 5 give a two-element list.
	 */
	public ArrayList getSubCategoryWithCount() {
		if (subCategory == null) {
			return null;
		} else {
			ArrayList subCategoryWithCount = new ArrayList();
			for (int i = 0; i < subCategory.size(); ++i) {
				// Only an exact zero is dropped, so a negative count would pass this test.
				if (((TaobaoCategory) subCategory.get(i)).getCount() != 0) {
					subCategoryWithCount.add(subCategory.get(i));
				}
			}
			if (subCategoryWithCount.size() == 0) {
				return null;
			} else {
				return subCategoryWithCount;
			}
		}
	}
}
