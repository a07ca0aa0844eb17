package ru.yandex.speechkit;

/*package*/ class RecognitionLanguageSettings$1 {}
