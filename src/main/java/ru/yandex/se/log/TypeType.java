package ru.yandex.se.log;

/** тип представления*/
public enum TypeType {

    /** плоский формат (таблица) */
    TSV,

    /** иерархический формат */
    JSON
    
}
