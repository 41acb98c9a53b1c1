package com.ralnevio.documentreader.api.parser;

/**
 * Combines check statuses: 0 is failed, 1 is ok and 2 is not checked (waiting).
 */
public final class DocReaderStatusVerifier {

    private DocReaderStatusVerifier() {
    }

    /**
     * Adds one status to an aggregate: any failure fails the whole, a status that was not checked
     * leaves the other one as it is, and ok with ok stays ok.
     *
     * @param current the aggregate so far
     * @param next    the status to add
     * @return the new aggregate
     */
    public static int verifyResultStatus(int current, int next) {
        if (current == 0 || next == 0)
            return 0;
        if (current == 2)
            return next;
        if (next == 2)
            return current;
        return 1;
    }
}
