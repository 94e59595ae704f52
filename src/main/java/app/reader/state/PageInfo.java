/*
 * Immutable snapshot of a book's page count and visible page range, with a read fraction derived
 * from the end of that range.
 */
package app.reader.state;

public final class PageInfo {
    public final int totalPages;
    public final int visibleStartPage;
    public final int visibleEndPage;

    public PageInfo(int totalPages, int visibleStartPage, int visibleEndPage) {
        this.totalPages = totalPages;
        this.visibleStartPage = visibleStartPage;
        this.visibleEndPage = visibleEndPage;
    }

    /**
     * Divides the last visible page by the total and caps it at 1; only the upper bound is
     * clamped. E.g. 50 of 200 gives 0.25, 250 of 200 gives 1.0.
     */
    public final double readProgress() {
        int i = this.totalPages;
        // Zero or negative totals give 0 instead of dividing by zero.
        if (i <= 0) {
            return 0.0d;
        }
        double d = (double) this.visibleEndPage / i;
        return d > 1.0d ? 1.0d : d;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageInfo)) {
            return false;
        }
        PageInfo pageInfo = (PageInfo) other;
        return this.totalPages == pageInfo.totalPages && this.visibleStartPage == pageInfo.visibleStartPage && this.visibleEndPage == pageInfo.visibleEndPage;
    }

    public final int hashCode() {
        // Equivalent to (totalPages*31 + visibleStartPage)*31 + visibleEndPage.
        return Integer.hashCode(this.visibleEndPage) + (Integer.hashCode(this.totalPages) * 31 + Integer.hashCode(this.visibleStartPage)) * 31;
    }

    public final String toString() {
        // Labels differ from the field names.
        StringBuilder sb = new StringBuilder("PageInfo(totalNumberOfPagesInBook=");
        sb.append(this.totalPages);
        sb.append(", visibleRangeStartPageIndex=");
        sb.append(this.visibleStartPage);
        sb.append(", visibleRangeEndPageIndex=");
        sb.append(this.visibleEndPage);
        sb.append(")");
        return sb.toString();
    }
}
