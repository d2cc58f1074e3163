/*
 * Declares a ScanBase subclass whose private constructor keeps code outside the class from
 * creating instances.
 */
package unnamed

class ScanReportHelper private constructor() : ScanBase()
