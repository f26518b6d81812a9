/*
 * Opens the sales report screen after a demo login and checks each query. It looks at the invoice
 * rows listed, the totals line that arrives with them and, for a tapped invoice, the list of that
 * invoice's lines. Daily, monthly, yearly and date-range queries each read the dates typed into
 * the screen.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends AppTest {

    private UsItemActivity reports;

    @Before
    public void openReports() {
        loginDemo();
        reports = open(UsItemActivity.class);
    }

    private int rows(int listId) {
        return ((RecyclerView) reports.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Waits for the report's rows; their totals come with them. */
    private String totalsAfter(int expectedRows) {
        waitFor(() -> rows(R.id.uiinvolist) == expectedRows);
        return text(reports, R.id.tamsg);
    }

    @Test
    public void dailyReportWithTotalsAndTheLinesOfATappedInvoice() {
        type(reports, R.id.uiDate, "20260312");
        reports.INVOSQL1(null);
        // Two invoices: 051 with 1 item (1 cup, 60) and 052 with 2 items (3 cups, 170), giving 3
        // items, 4 cups and 230.
        assertEquals("共 3 項，共 4 杯，合計: 230", totalsAfter(2));
        assertEquals("052", cell(reports, R.id.uiinvolist, 1, R.id.uiinvo_trnno));

        tap(reports, R.id.uiinvolist, 1);
        waitFor(() -> rows(R.id.uiinvosublist) == 2);
        assertEquals("鮮奶茶", cell(reports, R.id.uiinvosublist, 0, R.id.uainvo_itemname));
        assertEquals("美式咖啡", cell(reports, R.id.uiinvosublist, 1, R.id.uainvo_itemname));

        // 051 swiped away, 052 is the first row and a tap lists its lines
        swipe(reports.findViewById(R.id.uiinvolist), 0);
        tap(reports, R.id.uiinvolist, 0);
        waitFor(() -> rows(R.id.uiinvosublist) == 2);
        assertEquals("鮮奶茶", cell(reports, R.id.uiinvosublist, 0, R.id.uainvo_itemname));
    }

    @Test
    public void monthlyYearlyAndRangeReportsAndTheEmptyDate() {
        type(reports, R.id.uiDate, "20260310");
        reports.INVOSQL2(null);
        assertEquals("共 5 項，共 6 杯，合計: 325", totalsAfter(3));

        type(reports, R.id.uiDate, "20250105");
        reports.INVOSQL3(null);
        assertEquals("共 2 項，共 2 杯，合計: 120", totalsAfter(1));

        type(reports, R.id.uiDate, "20260312");
        type(reports, R.id.uiDate2, "20260415");
        reports.INVOSQL4(null);
        assertEquals("共 4 項，共 5 杯，合計: 285", totalsAfter(3));

        // With the end date emptied, the range query stops at a toast while the range mode stays
        // chosen.
        type(reports, R.id.uiDate2, "");
        reports.INVOSQL4(null);
        assertEquals(reports.getString(R.string.itMsg10), ShadowToast.getTextOfLatestToast());
        assertEquals("區間", app().getGZB());
    }
}
