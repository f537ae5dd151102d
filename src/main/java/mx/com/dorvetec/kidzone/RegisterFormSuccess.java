/*
 * Shows the register-form success layout. Its single button opens MainActivity and finishes this
 * screen, so back does not return here.
 */
package mx.com.dorvetec.kidzone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class RegisterFormSuccess extends AppCompatActivity implements View.OnClickListener{

    private Button registerFormSuccesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register_form_success);

        registerFormSuccesButton = findViewById(R.id.register_form_success_button);
        // The activity handles the click itself, and onClick checks the id before doing anything.
        registerFormSuccesButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        if ( view.getId() == R.id.register_form_success_button ){
            startActivity(new Intent(this,MainActivity.class));
            // Finishing right after starting MainActivity takes this screen off the back stack.
            this.finish();
        }

    }
}
