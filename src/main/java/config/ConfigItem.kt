package config

/**
 * Marker for an entry of the scenes configuration (ScenesConfig).
 */
interface ConfigItem
