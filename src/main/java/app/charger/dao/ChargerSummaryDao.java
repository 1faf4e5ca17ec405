/*
 * Declares a single read that returns ChargerRecord summaries as a list.
 */
package app.charger.dao;

import records.ChargerRecord;

import java.util.List;

public interface ChargerSummaryDao {

    List<ChargerRecord> getSummaries();
}
