/*
 * When applied, reads the current width and height of three ListStates and reports them to an
 * AuthorsViewModel as item sizes. The sizes go under indices 0, 1 and 2, in the order first,
 * second, third.
 */
package app.compose.screens;

import app.compose.BookIdRemoteSource;
import app.lists.ListState;
import app.paging.AuthorsViewModel;

public final class ImageSizes implements BookIdRemoteSource {
    public final ListState first;
    public final AuthorsViewModel root;
    public final ListState second;

    public final ListState third;

    public ImageSizes(AuthorsViewModel root, ListState first, ListState second, ListState third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void apply() {
        ListState listState = this.first;
        int width = listState.getWidth();
        int height = listState.getHeight();
        AuthorsViewModel model = this.root;
        // The index ties each report to one list: first is 0, second is 1 and third is 2. Each
        // list's width is read before its height.
        model.setItemSize(0, width, height);
        listState = this.second;
        model.setItemSize(1, listState.getWidth(), listState.getHeight());
        listState = this.third;
        model.setItemSize(2, listState.getWidth(), listState.getHeight());
    }
}
