package unnamed

/**
 * The base of the scan helpers.
 */
abstract class ScanBase
