/*
 * Ordinals follow the listed order, so compareTo ranks SNAPSHOT lowest and RC highest.
 */
package ru.yandex.se.log;

/**
 * Kind of a pre-release tag, in release order: SNAPSHOT, ALPHA, BETA, RC.
 */
public enum VersionMeta {
    SNAPSHOT,
    ALPHA,
    BETA,
    RC
}
