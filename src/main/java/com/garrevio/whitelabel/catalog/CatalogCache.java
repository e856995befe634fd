/*
 * Keeps an in-memory tree of categories and items, built top-down as child lists arrive, plus a
 * small side map for items fetched on their own. Two maps index tree nodes, one by category ID and
 * one by item ID, and each map has its own lock. Readers hold a lock only for the lookup and then
 * read node fields outside it. Category 0 is the root and exists after construction and after
 * reset. Parent links come only from setChildCategories and setChildItems: an ID first seen as an
 * unknown parent gets a placeholder with no parent, and neither method replaces an existing map
 * entry.
 */
package com.garrevio.whitelabel.catalog;

import android.annotation.SuppressLint;

import timber.log.Timber;

import java.util.HashMap;

/**
 * Tree of categories and items keyed by ID, plus a cache for items stored on their own.
 */
public final class CatalogCache {

    /**
     * Maps category IDs to the tree node storing said category.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, TreeNode> categoryNodes = new HashMap<>();
    /**
     * Maps item IDs to the tree node storing said item.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, TreeNode> itemNodes = new HashMap<>();

    /**
     * Items stored outside the tree, keyed by item ID. getItem consults this map only when
     * itemNodes has no entry for the ID, and setChildItems drops any ID it places in the tree.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Item> itemCache = new HashMap<>(5);


    /**
     * Empties both node maps and puts back a fresh root, so every earlier category and item node
     * becomes unreachable through the maps. itemCache is left untouched. The lock on this object
     * is held while each map lock is taken in turn.
     */
    public synchronized void reset() {
        // Reset everything.
        synchronized (categoryNodes) {
            categoryNodes.clear();
            // Re-adding the root keeps getCategory(0) non-null right after a reset, just as after
            // construction.
            categoryNodes.put(0, new TreeNode(null, new Category(0)));
        }
        synchronized (itemNodes) {
            itemNodes.clear();
        }
    }

    /**
     * Only the item-ID index is emptied. Category nodes keep their childItemNodes arrays, so
     * getChildItems still returns the old items, while getItem no longer finds them in the tree
     * and falls back to itemCache.
     */
    public synchronized void clearItems() {
        // Reset item nodes.
        synchronized (itemNodes) {
            itemNodes.clear();
        }
    }


    /**
     * Replaces the child-category list of categoryId with new nodes, all under the categoryNodes
     * lock so the map and the parent's array change together. Example: setChildCategories(0,
     * [A(5), B(7)]) makes nodes for 5 and 7 with the root as parent. It maps 5 and 7 if they are
     * not mapped yet, and sets the root's childCategoryNodes to that two-element array.
     */
    public void setChildCategories(
            int categoryId,
            final Category[] categories
    ) {
        synchronized (categoryNodes) {
            TreeNode parent = categoryNodes.get(categoryId);

            // An unknown parent gets a placeholder that holds only the ID and has no parent of its
            // own, so findParentCategory on it returns null.
            if (parent == null) {
                // Create parent placeholder.
                parent = new TreeNode(null,
                        new Category(categoryId)
                );
                categoryNodes.put(categoryId, parent);
            }

            int childI = 0;
            final TreeNode[] childCatNodes = new TreeNode[categories.length];

            for (final Category categ : categories) {

                final TreeNode childCatNode = new TreeNode(parent, categ);
                childCatNodes[childI++] = childCatNode;

                // A repeated ID keeps its first node in the map and is only logged; the new node
                // is still added to this parent's children.
                if (!categoryNodes.containsKey(categ.id)) {
                    categoryNodes.put(categ.id, childCatNode);
                }
                else {
                    Timber.e("duplicate category? category=%s", categ);
                }
            }

            // Set categories.
            parent.setChildren(childCatNodes, true);
        }
    }

    /**
     * Follows the same pattern as setChildCategories, but for items. The two maps are locked one
     * after the other inside this method, not together: categoryNodes to find or create the
     * parent, then itemNodes to index the new nodes. The parent's childItemNodes array is swapped
     * after both locks are released.
     */
    public void setChildItems(
            int categoryId,
            final Item[] items
    ) {
        TreeNode parent;

        synchronized (categoryNodes) {
            parent = categoryNodes.get(categoryId);

            if (parent == null) {
                // Create parent placeholder.
                parent = new TreeNode(null,
                        new Category(categoryId)
                );
                categoryNodes.put(categoryId, parent);
            }
        }

        int childI = 0;
        final TreeNode[] childItemNodes = new TreeNode[items.length];

        // Tree-ify items.
        synchronized (itemNodes) {
            for (final Item item : items) {

                final TreeNode childItemNode = new TreeNode(parent, item);
                childItemNodes[childI++] = childItemNode;

                // A repeated item ID keeps its first node in the map and is only logged; the new
                // node still becomes a child of this parent.
                if (!itemNodes.containsKey(item.id)) {
                    itemNodes.put(item.id, childItemNode);
                }
                else {
                    Timber.e("duplicate item? item=%s", item);
                }
            }
        }

        // Set items.
        parent.setChildren(childItemNodes, false);

        // Items now in the tree are removed from the side cache, since getItem finds them through
        // itemNodes first.
        synchronized (itemCache) {
            for (final Item item : items) {
                itemCache.remove(item.id);
            }
        }
    }

    /**
     * Stores an item outside the tree and replaces any earlier entry with the same ID. getItem
     * returns it only while itemNodes has no node for that ID.
     */
    public void cacheItem(Item item) {
        synchronized (itemCache) {
            itemCache.put(item.id, item);
        }
    }

    /**
     * Returns null for an unmapped ID. For a placeholder it returns a Category with only the ID
     * set.
     */
    public Category getCategory(int categoryId) {
        final TreeNode catNode;
        synchronized (categoryNodes) {
            catNode = categoryNodes.get(categoryId);
        }

        return (catNode != null ? catNode.category : null);
    }

    /**
     * Looks in the tree index first and then in the side cache, each under its own lock. Returns
     * null when neither has the ID.
     */
    public Item getItem(int itemId) {
        final TreeNode itemNode;
        synchronized (itemNodes) {
            itemNode = itemNodes.get(itemId);
        }

        if (itemNode != null) {
            return itemNode.item;
        }

        synchronized (itemCache) {
            return itemCache.get(itemId);
        }
    }

    /**
     * Returns null, not an empty array, in three cases: the ID is unmapped, its children were
     * never set, or the list set was empty. Otherwise it copies each child node's category into a
     * new array and logs any null node.
     */
    public Category[] getChildCategories(int categoryId) {
        final TreeNode categNode;
        synchronized (categoryNodes) {
            categNode = categoryNodes.get(categoryId);
        }

        if (categNode != null) {
            if (categNode.childCategoryNodes != null) {

                final int childCount = categNode.childCategoryNodes.length;

                if (childCount > 0) {
                    final Category[] categories;

                    //sometimes, we have null children. If they are present, we
                    //must remove null entries from the array. replace the categories variable
                    //with the shorter one
                    int removedNodes = 0;
                    categories = new Category[childCount];

                    for (int i = 0; i < childCount; i++) {

                        if (categNode.childCategoryNodes[i] != null) {
                            categories[i] = categNode.childCategoryNodes[i].category;
                        }
                        else {
                            //this should not normally happen
                            Timber.e(new NullPointerException("unexpected null childCategory for category: " + categoryId + ", parent: " + categNode.toString()));
                            removedNodes++;
                        }
                    }

                    if (removedNodes > 0) {
                        final Category[] fittedArray = new Category[childCount - removedNodes];
                        System.arraycopy(categories, 0, fittedArray, 0, childCount - removedNodes);

                        return fittedArray;
                    }
                    else {
                        return categories;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same shape as getChildCategories, but over childItemNodes. Returns null when nothing was set
     * or the list is empty, otherwise a fresh array of the items.
     */
    public Item[] getChildItems(int categoryId) {
        final TreeNode categNode;
        synchronized (categoryNodes) {
            categNode = categoryNodes.get(categoryId);
        }

        if (categNode != null) {
            if (categNode.childItemNodes != null) {
                final int itemCount = categNode.childItemNodes.length;

                if (itemCount > 0) {
                    final Item[] items;

                    //sometimes, we have null children. If they are present, we
                    //must remove null entries from the array. replace the items variable
                    //with the shorter one
                    int removedNodes = 0;
                    items = new Item[itemCount];

                    for (int i = 0; i < itemCount; i++) {

                        if (categNode.childItemNodes[i] != null) {
                            items[i] = categNode.childItemNodes[i].item;
                        }
                        else {
                            //this should not normally happen
                            Timber.e(new NullPointerException("Unexpected null childItem"),
                                    "unexpected null child item for node=%s", categNode);

                            removedNodes++;
                        }
                    }

                    if (removedNodes > 0) {
                        final Item[] fittedArray = new Item[itemCount - removedNodes];
                        System.arraycopy(items, 0, fittedArray, 0, itemCount - removedNodes);

                        return fittedArray;
                    }
                    else {
                        return items;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null for an unmapped ID, for the root and for any placeholder, because only nodes
     * created as children by setChildCategories or setChildItems get a parent.
     */
    public Category findParentCategory(int categoryId) {
        final TreeNode categNode;
        synchronized (categoryNodes) {
            categNode = categoryNodes.get(categoryId);
        }

        if (categNode != null) {
            if (categNode.parent != null) {
                return categNode.parent.category;
            }
        }

        return null;
    }

    /**
     * Looks up by ID only, so the answer comes from whatever node is mapped for catg.id. catg
     * itself must not be null.
     */
    public Category getParentCategory(Category catg) {
        return findParentCategory(catg.id);
    }

    //---------------------------------------------------------------------------------------------

    private final class TreeNode {
        /**
         * Null for the root and for placeholders; otherwise the category node whose setChildren
         * call listed this node.
         */
        final TreeNode parent;
        /**
         * Exactly one of category and item is set, depending on which constructor built the node.
         */
        final Category category;
        final Item item;

        /**
         * Assigned only through setChildren and null until then. Readers access these arrays
         * without holding a lock.
         */
        TreeNode[] childCategoryNodes;
        TreeNode[] childItemNodes;

        TreeNode(TreeNode parent, Category category) {
            this.parent = parent;
            this.category = category;

            this.item = null;
        }

        TreeNode(TreeNode parent, Item item) {
            this.parent = parent;
            this.item = item;

            this.category = null;
        }

        /**
         * The flag picks which array to replace. The new array fully replaces the previous one
         * rather than being merged with it.
         */
        void setChildren(TreeNode[] newChildren, boolean isCategoryNode) {

            final TreeNode[] previousChildren;

            if (isCategoryNode) {
                previousChildren = this.childCategoryNodes;
            }
            else {
                previousChildren = childItemNodes;
            }

            if (isCategoryNode) {
                this.childCategoryNodes = newChildren;
            }
            else {
                childItemNodes = newChildren;
            }
        }

        /**
         * Describes the parent by its category, showing ID 0 as "root". A node without a parent,
         * such as a placeholder, is shown as "stray".
         */
        @Override
        public String toString() {
            // The root category node should not have a parent, category or item.
            final boolean isRootCategoryNode = (parent == null && category == null && item == null);

            if (isRootCategoryNode) {
                return "{root!}";
            }

            // Build string.
            final String parentOrRoot;

            if (parent != null) {
                parentOrRoot = (parent.category.id == 0
                        ? "root"
                        : parent.category.toString()
                );
            }
            else {
                parentOrRoot = "stray";
            }

            return "{"
                    + "parent=" + parentOrRoot
                    + (category != null ? ", category=" + category : ", item=" + item)
                    + '}';
        }
    }

    //---------------------------------------------------------------------------------------------

    public CatalogCache() {
        // Initialise cache with the permanent root collection category node.
        categoryNodes.put(0, new TreeNode(null, new Category(0)));
    }
}
