package ru.yandex.se.log;

/**
 * Каким образом пользователь получил UserId
 */
public enum ServerUserBirthReason {
	/**
	 * BIRTH is a new user; INVALIDOLDIDENTIFIER means a new id was issued because the old one
	 * could not be used.
	 */
	BIRTH,
	INVALIDOLDIDENTIFIER
}
