/*
 * Renders the cursor and page size as query parameters, cursor first. Each one is prefixed through
 * separatorFor, so the first present parameter starts with '?' and the next with '&'.
 */
package app.api.filter;

/**
 * Builds the paging part of a query string.
 */

public class PagingQuery {
    private int cursor;
    private int pageSize;

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        // Zero means absent, but any other value, negative included, is written. A cursor of 0
        // with a pageSize of 25 gives ?pageSize=25.
        if (cursor != 0) {
            sb.append(separatorFor(sb));
            sb.append("cursor=");
            sb.append(String.valueOf(cursor));
        }
        if (pageSize != 0) {
            sb.append(separatorFor(sb));
            sb.append("pageSize=");
            sb.append(String.valueOf(pageSize));
        }


        return sb.toString();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private String separatorFor(StringBuilder sb) {
        if (sb.length() > 0) {
            return "&";
        } else {
            return "?";
        }
    }

    public void setCursor(int cursor) {

        this.cursor = cursor;
    }


}
