package ru.yandex.speechkit;

public final class R {
}
