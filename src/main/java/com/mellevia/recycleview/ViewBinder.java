package com.mellevia.recycleview;

/**
 * Implemented by the root view of a row layout: CycleAdapter hands it each item to show.
 */
public interface ViewBinder<T> {
    void bindViews(T entity, int position);
}
