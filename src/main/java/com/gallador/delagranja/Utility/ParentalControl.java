package com.gallador.delagranja.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallador.delagranja.R;

import java.util.Random;

public class ParentalControl {

    //REASIGNACIONES
    private Context context = null;
    private Runnable method = null;
    //OBJETOS
    private Dialog dialogParental = null;
    private EditText textBox = null;
    //RESPUESTA CORRECTA (LOS DIGITOS DEL NUMERO EN PALABRAS)
    private String answer = "";
    private Random random = new Random();

    //SOLO GUARDA EL CONTEXTO (PUEDE SER NULL SI SE CREA ANTES DE TENER UNO)
    public ParentalControl(Context context) {
        this.context = context;
    }

    //ASIGNAR EL METODO QUE SE EJECUTA CON LA RESPUESTA CORRECTA
    public void AsingMethod(Runnable method) {
        this.method = method;
    }

    //CUADRO DE DIALOGO DEL CONTROL PARENTAL
    public void ShowParentalDialog() {
        //CUADRO DE DIALOGO SIN BORDES
        dialogParental = new Dialog(context, R.style.DialogCustomThemeTrasparente);
        dialogParental.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogParental.setContentView(R.layout.dialog_parental);
        //NUMERO DE TRES DIGITOS AL AZAR MOSTRADO EN PALABRAS
        String[] numberWords = context.getResources().getStringArray(R.array.parental_numbers);
        StringBuilder question = new StringBuilder();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            int digit = random.nextInt(10);
            if (i > 0)
                question.append(" ");
            question.append(numberWords[digit]);
            digits.append(digit);
        }
        answer = digits.toString();
        TextView questionText = dialogParental.findViewById(R.id.parental_question);
        questionText.setText(question.toString());
        textBox = dialogParental.findViewById(R.id.parental_answer);
        //CONFIGURANDO EL BOTON PARA VALIDAR LA RESPUESTA
        Button buttonAccept = dialogParental.findViewById(R.id.parental_accept);
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckAnswer();
            }
        });
        //MOSTRANDO EL CUADRO DE DIALOGO
        dialogParental.show();
    }

    //VALIDAR LA RESPUESTA: CORRECTA EJECUTA EL METODO, INCORRECTA LIMPIA LA CAJA DE TEXTO
    private void CheckAnswer() {
        if (textBox.getText().toString().trim().equals(answer)) {
            if (method != null)
                method.run();
        } else
            ClearTextBox();
    }

    //LIMPIAR LA CAJA DE TEXTO
    public void ClearTextBox() {
        if (textBox != null)
            textBox.setText("");
    }

    //CERRAR EL CUADRO DE DIALOGO
    public void CloseParental() {
        if (dialogParental != null && dialogParental.isShowing())
            dialogParental.dismiss();
    }
}
