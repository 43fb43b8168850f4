/*
 * Stand-in for me.yokeyword:indexablerecyclerview (not served): an entity that an IndexableLayout
 * sorts and groups by the first letter of its index field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text whose first letter (after spelling Han characters in Latin) picks the group. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the upper-case Latin spelling of the index field, as used for sorting. */
    void setFieldPinyinIndexBy(String pinyin);
}
