/*
 * Registration form that checks that the two password fields match and then posts the user name,
 * email, password and a fixed "desde" value to the registration endpoint through the shared Volley
 * queue. The JSON reply's "response_code" decides the outcome: "200" opens LoginActivity, and any
 * other code shows a toast. The request is built inline in onClick, and its getParams reads the
 * form fields when Volley builds the body.
 */
package mx.com.dorvetec.kidzone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import mx.com.dorvetec.kidzone.helper.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form. It posts the user name, email and password once the repeated password
 * (contrasena2) matches it.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    // BUTTONS //

    private FancyButton registraButton;
    private Button loginButton;

    // USER DATAS //

    private EditText usuario;
    private EditText email, contrasena, contrasena2;
    /**
     * Always "C" after onCreate; it goes out as the "desde" field.
     */
    private String desde;

    // VOLLEY //

    private StringRequest stringRequest;

    // JSON //

    private TextView resultado;
    private JSONArray jsonResponse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the register button gets a click listener in onCreate; the other views are read
        // only through their text.
        setContentView(R.layout.fragment_register_form);

        registraButton = findViewById(R.id.register_form_button);
        registraButton.setOnClickListener(this);

        email  = findViewById(R.id.email);
        contrasena  = findViewById(R.id.contrasena);
        usuario = findViewById(R.id.usuario);
        contrasena2 = findViewById(R.id.contrasena2);

        desde = "C";

    }

    @Override
    public void onClick(View view) {

        if( view.getId() == R.id.register_form_button){
            // The check is an exact string comparison, so "abc" against "abd", or a trailing
            // space, stops the request with a toast. Two empty fields count as a match.
            if (!contrasena.getText().toString().equals(contrasena2.getText().toString())) {
                Toast.makeText(getApplicationContext(),"Las contraseñas no coinciden", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new request replaces the field on each valid click, so two quick taps queue two
            // registrations.
            stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/ws/registro.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject jsonObject = null;

                                if (response != null) {

                                    // Throws JSONException if the body is not a JSON object or has
                                    // no "response_code", and the catch below handles it.
                                    jsonObject = new JSONObject(response);
                                    String codigo = jsonObject.getString("response_code");
                                    Integer cod = Integer.parseInt(jsonObject.getString("response_code"));

                                    // On "200", LoginActivity is opened on top, but this form is
                                    // not finished, so back returns to it with the fields still
                                    // filled in.
                                    if (codigo.equals("200")) {

                                        initActivity();

                                    } else {

                                        // Any code other than "200" shows the same message,
                                        // whatever the server's reason was.
                                        Toast.makeText(RegisterActivity.this.getApplicationContext(),"Campos Vacíos o Correo Registrado", Toast.LENGTH_SHORT).show();

                                    }

                                }

                            } catch (JSONException e) {
                                // Unlike the login screen, a malformed reply here shows the user
                                // nothing; it is only logged.
                                e.printStackTrace();
                            }

                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Called on connection failures, timeouts and HTTP error statuses.
                    Toast.makeText(RegisterActivity.this.getApplicationContext(),"Error de conexión", Toast.LENGTH_SHORT).show();
                }

            }){

                @Override
                protected Map<String, String> getParams ( ) throws AuthFailureError {

                    Map<String, String> params = new HashMap<>();

                    // Only the first password is sent; contrasena2 is used solely for the match
                    // check above.
                    params.put("usuarioRegistro",usuario.getText().toString());
                    params.put("email",email.getText().toString());
                    params.put("contrasena",contrasena.getText().toString());
                    params.put("desde",desde);

                    return params;

                }

            };

            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        } else if ( view.getId() == R.id.registrate_button ){
            // A click from a view with id registrate_button opens another copy of this same form
            // on top.
            startActivity(new Intent (this,RegisterActivity.class));
        }

    }

    /**
     * Starts a new LoginActivity instance rather than returning to an existing one.
     */
    private  void initActivity(){

        startActivity(new Intent(this,LoginActivity.class));

    }

}
