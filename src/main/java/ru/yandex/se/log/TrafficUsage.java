package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/** Сколько трафика принято / передано при работе в данной сети */
public class TrafficUsage {

    /** в каком сетевом подключении получение данных происходило */
    private final NetworkConnectionType _connection;
    private final int _incoming;
    private final int _outgoing;

    public TrafficUsage(NetworkConnectionType connection, int incoming, int outgoing) {
        this._connection = connection;
        this._incoming = incoming;
        this._outgoing = outgoing;
    }

    /** в каком сетевом подключении получение данных происходило */
    public NetworkConnectionType getConnection() {
        return _connection;
    }

    public int getIncoming() {
        return _incoming;
    }

    public int getOutgoing() {
        return _outgoing;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;

        if (obj != null) {
            if (obj == this) {
                eq = true;
            } else if (obj.getClass() == getClass()) {
                TrafficUsage o = (TrafficUsage) obj;
                BoolHolder _eq = new BoolHolder();

                // A null connection matches only a null connection.
                _eq.append(_connection, o._connection);

                // Byte counts always take part in equality.
                _eq.append(_incoming, o._incoming);
                _eq.append(_outgoing, o._outgoing);
                eq = _eq.value;
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        int h = new HashAccumulator((byte) 0).append(_connection).append(_incoming).append(_outgoing).hash;

        return h;
    }

}
