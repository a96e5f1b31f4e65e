package com.gallador.delagranja.Menu.Sections;

import android.app.Dialog;
import android.widget.TextView;

import com.gallador.delagranja.R;

import java.util.Arrays;
import java.util.List;

/** What a grown-up types for the parental question: "Dos Cinco Cuatro" is answered "254". */
final class ParentalAnswer {

    private static final List<String> WORDS = Arrays.asList("Cero", "Uno", "Dos", "Tres", "Cuatro",
            "Cinco", "Seis", "Siete", "Ocho", "Nueve");

    private ParentalAnswer() {
    }

    static String of(Dialog dialog) {
        String[] words = ((TextView) dialog.findViewById(R.id.parental_question)).getText().toString().split(" ");
        if (words.length != 3)
            throw new AssertionError("not three number words: " + Arrays.toString(words));
        StringBuilder digits = new StringBuilder();
        for (String word : words) {
            if (!WORDS.contains(word))
                throw new AssertionError("not a number word: " + word);
            digits.append(WORDS.indexOf(word));
        }
        return digits.toString();
    }

    /** A wrong answer: the right one with its first digit changed. */
    static String wrong(Dialog dialog) {
        String right = of(dialog);
        return ((right.charAt(0) - '0' + 1) % 10) + right.substring(1);
    }
}
