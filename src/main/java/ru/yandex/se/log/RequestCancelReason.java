package ru.yandex.se.log;

/**
 * Причина отмены запроса.
 * VIEWCLOSED - закрытие окна.
 * NEWQUERYENTERED - ввод нового запроса.
 */
public enum RequestCancelReason {
	/**
	 * Constant names may be persisted or serialized by name, so renaming or reordering can break
	 * stored data.
	 */
	VIEWCLOSED,
	NEWQUERYENTERED,
}
