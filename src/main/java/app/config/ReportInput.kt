/*
 * A class with no members; ReportTasks.sendReports takes one as input.
 */
package app.config

class ReportInput
