package ru.yandex.se.log;

/**
 * The kind of action an item opens.
 */
public enum IntentType {
    VIEW, // Browse the place or object's page
    CALL, // Phone - call to operator
    BUY,  // Buy in website (open tab), go to native app to buy
    PLAY, // Watch Video or play game no matter what way
    AJAX  // MapMoved / Zoomed in map during native navi
}
